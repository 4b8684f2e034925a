/*
 * Lexer and parser for Java source files with spec comments. The trees it builds are walked by
 * TestGenerator, so token numbers come from TestGenerator.tokens and the tree shapes follow that
 * tree parser's rules.
 */
grammar Mini;

options {
	output = AST;
	ASTLabelType = CommonTree;
	tokenVocab = TestGenerator;
}

tokens {
	PROGRAM;
	FUNCTION;
	ARGTYPES;
	ARGS;
	NEG;
}

@header {
package antlr;

import java.util.ArrayList;
}

@lexer::header {
package antlr;
}

@members {
	/**
	 * Each import statement as written, collected while program runs.
	 */
	private ArrayList<String> imports = new ArrayList<String>();
}

/*
 * Only imports and spec'd declarations are kept; every other token of the file is passed over.
 */
program
	:	(importDeclaration | f+=function | other)* EOF -> ^(PROGRAM $f*)
	;

getFileImports returns [ArrayList<String> returnImports]
	:	{ $returnImports = imports; }
	;

importDeclaration
	:	IMPORT importPart+ SEMI { imports.add($text); }
	;

importPart
	:	ID | OBJ | DOT | TIMES
	;

other
	:	~(Start | IMPORT)
	;

/*
 * The clauses may come in any order, but the tree holds every PRE before every POST.
 */
function
	:	Start (pre+=precondition | post+=postcondition)* End annotation* modifier* declaration
		-> ^(FUNCTION declaration $pre* $post*)
	;

precondition
	:	PRE COLON expression? SEMI -> ^(PRE expression?)
	;

postcondition
	:	POST COLON expression? SEMI -> ^(POST expression?)
	;

annotation
	:	ANNOTATION OBJ (LPAREN annotationPart* RPAREN)?
	;

annotationPart
	:	~RPAREN
	;

modifier
	:	ID
	;

/*
 * A constructor has no ID: its type is its class.
 */
declaration
	:	OBJ LPAREN parameters? RPAREN -> OBJ ^(ARGTYPES parameters?)
	|	type ID LPAREN parameters? RPAREN -> ID type ^(ARGTYPES parameters?)
	;

parameters
	:	type ID (COMMA! type ID)*
	;

type
	:	(INT | LONGDECL | DOUB | CHAR | BOOL) (LBRACKET RBRACKET)?
	|	OBJ (LT! OBJ GT!)? (LBRACKET RBRACKET)?
	|	VOID
	;

expression
	:	IF^ LPAREN! expression RPAREN! expression (options {greedy = true;} : ELSE expression)?
	|	iffExpression
	;

iffExpression
	:	orExpression (IFF^ orExpression)*
	;

orExpression
	:	andExpression (OR^ andExpression)*
	;

andExpression
	:	equalityExpression (AND^ equalityExpression)*
	;

equalityExpression
	:	relationalExpression ((EQ^ | NE^) relationalExpression)*
	;

relationalExpression
	:	additiveExpression ((LT^ | GT^ | LE^ | GE^) additiveExpression)*
	;

additiveExpression
	:	multiplicativeExpression ((PLUS^ | MINUS^) multiplicativeExpression)*
	;

multiplicativeExpression
	:	unaryExpression ((TIMES^ | DIVIDE^) unaryExpression)*
	;

unaryExpression
	:	NOT^ unaryExpression
	|	MINUS unaryExpression -> ^(NEG unaryExpression)
	|	primary
	;

primary
	:	LPAREN! expression RPAREN!
	|	literal
	|	quantifier
	|	(member | RETURN) (DOT member)*
	;

literal
	:	INTEGER | LONG | DOUBLE | CHARACTER | STRING | TRUE | FALSE | NULL | VOID
	;

quantifier
	:	(FORALL^ | EXISTS^) LPAREN! type ID SEMI expression (SEMI expression)? RPAREN!
	;

member
	:	ID LPAREN arguments? RPAREN -> ID ^(ARGS arguments?)
	|	ID LBRACKET expression RBRACKET
	|	ID
	|	OBJ
	;

arguments
	:	expression (COMMA! expression)*
	;

Start	:	'/*@';
End	:	'@*/';

/*
 * The gate keeps "/*@" for Start; any other block comment is hidden.
 */
COMMENT
	:	{input.LA(3) != '@'}?=> '/*' (options {greedy = false;} : .)* '*/' { $channel = HIDDEN; }
	;

INLINECOMMMENT
	:	'//' ~('\n' | '\r')* { $channel = HIDDEN; }
	;

WS	:	(' ' | '\t' | '\r' | '\n' | '\f')+ { $channel = HIDDEN; };

IMPORT	:	'import';
PRE	:	'pre';
POST	:	'post';
INT	:	'int';
LONGDECL	:	'long';
DOUB	:	'double';
CHAR	:	'char';
BOOL	:	'boolean';
VOID	:	'void';
TRUE	:	'true';
FALSE	:	'false';
NULL	:	'null';
RETURN	:	'return';
FORALL	:	'forall';
EXISTS	:	'exists';
IF	:	'if';
ELSE	:	'else';
IFF	:	'iff';

/*
 * A trailing prime marks a field's value after the call.
 */
ID	:	'a'..'z' NAMEPART* '\''?;
OBJ	:	'A'..'Z' NAMEPART* '\''?;

fragment
NAMEPART
	:	'a'..'z' | 'A'..'Z' | '0'..'9' | '_'
	;

LONG	:	DIGIT+ ('l' | 'L');
DOUBLE	:	DIGIT+ '.' DIGIT+;
INTEGER	:	DIGIT+;

fragment
DIGIT	:	'0'..'9';

CHARACTER
	:	'\'' (ESCAPED | ~('\\' | '\''))+ '\''
	;

STRING
	:	'"' (ESCAPED | ~('\\' | '"'))* '"'
	;

fragment
ESCAPED
	:	'\\' .
	;

LPAREN	:	'(';
RPAREN	:	')';
LBRACKET	:	'[';
RBRACKET	:	']';
SEMI	:	';';
COLON	:	':';
COMMA	:	',';
DOT	:	'.';
AND	:	'&&';
OR	:	'||';
EQ	:	'==';
NE	:	'!=';
LE	:	'<=';
GE	:	'>=';
LT	:	'<';
GT	:	'>';
PLUS	:	'+';
MINUS	:	'-';
TIMES	:	'*';
DIVIDE	:	'/';
NOT	:	'!';
ANNOTATION	:	'@';

/*
 * Any other character of the Java source, passed over by the parser.
 */
IGNORE	:	.;
